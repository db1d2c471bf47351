package ru.talsalor.component.authorization.activity

import androidx.appcompat.app.AppCompatActivity

open class AuthorizationActivity : AppCompatActivity()
