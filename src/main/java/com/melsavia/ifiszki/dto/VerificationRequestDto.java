/*
 * Holds a signed purchase payload and its signature as two strings.
 */
package com.melsavia.ifiszki.dto;

public class VerificationRequestDto {
    public String signedData;
    public String signature;
}
