/*
 * A verification reply that also carries a package URL besides the success flag.
 */
package com.melsavia.ifiszki.dto;

public class StateChangedResultDto extends VerificationResultDto {
    public String packageUrl;
}
