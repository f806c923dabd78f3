/*
 * Reply to the product listing; Gson fills products from the JSON.
 */
package com.melsavia.ifiszki.dto;

import java.util.List;

public class ProductList {
    public List<ProductDto> products;
}
