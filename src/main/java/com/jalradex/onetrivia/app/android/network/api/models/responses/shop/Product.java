package com.jalradex.onetrivia.app.android.network.api.models.responses.shop;

import com.a.a.a.a.Purchase;
import com.jalradex.onetrivia.app.android.billing.models.ProductType;

import java.util.List;

/**
 * A coin product. The server lists the paid ones, keyed by their store id; the store fills in
 * the price and, once bought, the purchase. The free rows (coins for an ad or a market answer)
 * are built by the app with their own key and icon. Equality and hash use only key.
 */
public class Product {

    private String key;
    private ProductType type;
    private String name;
    private String description;
    /**
     * Boxed, so a product without an amount reads as null.
     */
    private Integer amount;
    private String price;
    private int iconResource;
    private List<ProductTranslation> translations;
    private Purchase purchase;

    /**
     * For Gson.
     */
    public Product() {
    }

    public Product(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ProductType getType() {
        return type;
    }

    public void setType(ProductType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public List<ProductTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<ProductTranslation> translations) {
        this.translations = translations;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public String toString() {
        return "Product{" +
                "key='" + key + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", amount=" + amount +
                ", price='" + price + '\'' +
                ", iconResource=" + iconResource +
                ", translations=" + translations +
                ", purchase=" + purchase +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        return key != null ? key.equals(product.key) : product.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}
