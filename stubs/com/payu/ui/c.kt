// The PayU checkout UI's drawable id table under its R8 name (PayU internals, not served): the Drawables table.
package com.payu.ui

typealias c = Drawables
