/*
 * A Handler that adds nothing to the platform's default message handling.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Handler;

final class EmptyHandler extends Handler {
  EmptyHandler() {
  }
}
