package com.alvorio.dailyhoroscope.phaseII.model

/**
 * The "data" object of a payment status answer (CheckStatusModel). No caller reads its fields, so
 * none are mapped.
 */
class PaymentData
