// Stands in for the app backend (www.guideapp.example): the guide's order endpoints: the pushed-order board, grabbing, group start, the guide's orders.
package example.guideapp.server;

final class OrderApi {
    OrderApi(GuideServer s) {
    }
}
