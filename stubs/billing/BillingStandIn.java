package billing;

/*
    Stand-in for the app store's billing service: no store is reached and no money moves.
    Every purchase answers unpaid; only a test's own call to setPaid(true) makes it answer paid.
 */
public class BillingStandIn {
    private static boolean paid = false;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    // true when the store says the product was paid for
    public static boolean purchase(String productId) {
        // productId is ignored, so every product gets the same shared flag, unlike a store, which
        // answers for the product bought.
        return paid;
    }
}
