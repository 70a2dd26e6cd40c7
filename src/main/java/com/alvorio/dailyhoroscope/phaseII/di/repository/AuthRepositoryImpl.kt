package com.alvorio.dailyhoroscope.phaseII.di.repository

import com.google.firebase.auth.FirebaseAuth

class AuthRepositoryImpl : AuthRepository {

    override fun getDisplayName(): String {
        return FirebaseAuth.getInstance().currentUser?.displayName ?: ""
    }

    override fun getEmail(): String {
        return FirebaseAuth.getInstance().currentUser?.email ?: ""
    }
}
