package com.alvorio.dailyhoroscope.view.compatibility

/**
 * The boy/girl request of a compatibility check. CompatibilityViewModel creates one but reads and
 * sets nothing on it, so no fields are mapped.
 */
class CompatibilityBoyGirlRequestModel
