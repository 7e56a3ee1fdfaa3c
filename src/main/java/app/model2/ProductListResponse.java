/*
 * Response frame whose ProductList payload carries a label, a status and a list of ProductDetail
 * entries, each with ids, text fields, a count and float price and discount values.
 */
package app.model2;

import java.util.List;

public class ProductListResponse extends protocol.Frame<ProductListResponse.ProductList> {

    public static class ProductList {
        @serial.SerialName("")
        public String label;
        @serial.SerialName("")
        public int status;
        @serial.SerialName("")
        public List<ProductDetail> products;
    }

    /**
     * ProductDetail is also the base of ProductResponse.Product, so field changes here alter both
     * responses' payloads.
     */
    public static class ProductDetail {
        @serial.SerialName("")
        public int id;
        @serial.SerialName("")
        public String description;
        @serial.SerialName("")
        public String sku;
        @serial.SerialName("")
        public String title;
        @serial.SerialName("")
        public String currency;
        @serial.SerialName("")
        public String type;
        @serial.SerialName("")
        public int count;
        @serial.SerialName("")
        public float price;
        @serial.SerialName("")
        public float discount;
        @serial.SerialName("")
        public String imageUrl;
    }
}
