// The PayU checkout UI's string id table under its R8 name (PayU internals, not served): the StringResIds table.
package com.payu.ui

typealias g = StringResIds
