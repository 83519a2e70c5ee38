// Stands in for the shop's server: the endpoints of the content pages, products and cart jobs (see ShopServer).
package shopserver;

/**
 * Registers the shop-server replacement's content pages, products and cart endpoints.
 */
final class UikitRoutes {
    private UikitRoutes() {
    }

    static void register(ShopServer server) {
    }
}
