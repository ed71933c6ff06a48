// Stands in for the app backend (www.guideapp.example): the tourist's order endpoints: placing and cancelling, paying, the trip, reviews, the tourist's orders.
package example.guideapp.server;

final class TripApi {
    TripApi(GuideServer s) {
    }
}
