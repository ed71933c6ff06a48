// Stands in for the app backend (www.guideapp.example): the tourist's profile and booking endpoints.
package example.guideapp.server;

final class TouristApi {
    TouristApi(GuideServer s) {
    }
}
