// Stands in for the shop's server: the endpoints of the personal centre, messages, coupons, points and reviews jobs (see ShopServer).
package shopserver;

/**
 * Registers the shop-server replacement's personal centre, messages, coupons, points and reviews endpoints.
 */
final class PersonalRoutes {
    private PersonalRoutes() {
    }

    static void register(ShopServer server) {
    }
}
