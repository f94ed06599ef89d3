// Stand-in for PayU asset provider's ImageType (not served).
package com.payu.assetprovider.enums;

public enum ImageType { PNG, SVG }
