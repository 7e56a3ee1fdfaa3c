/*
 * Response frame whose payload is one product, through the empty Product subclass.
 */
package app.model2;

public class ProductResponse extends protocol.Frame<ProductResponse.Product> {

    public static class Product extends ProductListResponse.ProductDetail {}
}
