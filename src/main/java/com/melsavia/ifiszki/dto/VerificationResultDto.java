/*
 * Verification reply; success is a boxed Boolean, so it stays null when the key is absent.
 */
package com.melsavia.ifiszki.dto;

public class VerificationResultDto {

    public Boolean success;

}
