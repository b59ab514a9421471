/*
 * Stand-in for the Downjoy SDK's error (the sign-in and billing service that no registry
 * serves): carries the reason a Downjoy call failed.
 */
package com.downjoy;

public class DownjoyError {

	private final String message;

	public DownjoyError(String message) {
		this.message = message;
	}

	public String getMErrorMessage() {
		return message;
	}
}
