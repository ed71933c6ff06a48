// Stands in for the app backend (www.guideapp.example): the wallets, ledgers, vouchers and bank-card endpoints.
package example.guideapp.server;

final class AccountApi {
    AccountApi(GuideServer s) {
    }
}
