// Stands in for the app backend (www.guideapp.example): the personal center's other endpoints: invitation codes and the like.
package example.guideapp.server;

import com.google.gson.JsonObject;

final class CenterApi {
    CenterApi(GuideServer s) {
        s.api("/guide/invitationCode", c -> invitationCode(s.user(c), User.Guide.class));
        s.api("/tourist/invitationCode", c -> invitationCode(s.user(c), User.Tourist.class));
    }

    /** The user's own invitation code (made with the user); a session of the other role counts as none. */
    private static GuideServer.Reply invitationCode(User u, Class<? extends User> role) {
        if (!role.isInstance(u)) return GuideServer.Reply.notLoggedIn();
        JsonObject data = new JsonObject();
        data.addProperty("invitationCode", u.invitationCode);
        return GuideServer.Reply.ok(data);
    }
}
