package com.alvorio.dailyhoroscope.phaseII.di.repository

/**
 * The signed-in account, as the view models read it.
 */
interface AuthRepository {
    fun getUserName(): String
    fun getUserEmail(): String
}
