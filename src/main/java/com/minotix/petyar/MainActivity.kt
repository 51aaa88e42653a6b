/*
 * Entry activity that reads the login state once from the session manager, then sets the Compose
 * content with the application and that flag.
 */
package com.minotix.petyar

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = application as PetyarApplication

        val isLoggedIn = app.sessionManager.isLoggedIn()

        setContent {
            MainContent(app, isLoggedIn)
        }
    }
}
