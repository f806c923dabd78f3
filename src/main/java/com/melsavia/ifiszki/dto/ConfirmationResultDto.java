/*
 * Reply to a purchase confirmation; Gson fills the fields by exact name, and success stays null if
 * the key is absent.
 */
package com.melsavia.ifiszki.dto;

public class ConfirmationResultDto {
    public Boolean success;
    public String product_id;
    public String url;

    @Override
    public String toString() {
        return "ConfirmationResultDto{success=" + success + ", product_id='" + product_id + '\'' + ", url='" + url + '\'' + '}';
    }
}
