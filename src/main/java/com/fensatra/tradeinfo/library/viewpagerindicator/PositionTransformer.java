/*
 * Declares one mapping from a real position integer to another position.
 */
package com.fensatra.tradeinfo.library.viewpagerindicator;

public interface PositionTransformer {
    int transformPosition(int realPosition);
}
