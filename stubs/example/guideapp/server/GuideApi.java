// Stands in for the app backend (www.guideapp.example): the guide's registration, review and duty endpoints.
package example.guideapp.server;

final class GuideApi {
    GuideApi(GuideServer s) {
    }
}
