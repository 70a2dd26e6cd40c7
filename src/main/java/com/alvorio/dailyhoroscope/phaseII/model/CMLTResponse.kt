/*
 * Extends ArrayList so a list of ProductSet items has its own named type.
 */
package com.alvorio.dailyhoroscope.phaseII.model

class CMLTResponse: ArrayList<ProductSet>(){
    /**
     * Only forwards to ArrayList's own size.
     */
    override val size: Int
        get() = super.size

}
