// Stands in for the shop's server: the endpoints of the start, search, categories and main screens jobs (see ShopServer).
package shopserver;

/**
 * Registers the shop-server replacement's start, search, categories and main screens endpoints.
 */
final class GlobalRoutes {
    private GlobalRoutes() {
    }

    static void register(ShopServer server) {
    }
}
