// Stands in for the app backend (www.guideapp.example): the personal center's other endpoints: invitation codes and the like.
package example.guideapp.server;

final class CenterApi {
    CenterApi(GuideServer s) {
    }
}
