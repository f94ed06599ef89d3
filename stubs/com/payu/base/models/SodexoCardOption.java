// Stand-in for PayU's SodexoCardOption (not served): a Sodexo meal card option.
package com.payu.base.models;

public class SodexoCardOption extends PaymentOption {
}
