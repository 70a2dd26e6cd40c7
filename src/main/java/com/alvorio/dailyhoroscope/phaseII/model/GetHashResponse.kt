package com.alvorio.dailyhoroscope.phaseII.model

/**
 * Answer to the payment hash request (GET_HASH_COMBO). No screen in the code reads its fields, so
 * none are mapped.
 */
class GetHashResponse
