package ru.zenvotia.autodialer2.activities

import androidx.appcompat.app.AppCompatActivity

/** Opened by the start button under method 2 while this app is the default dialer; it holds nothing. */
class EmptyActivity : AppCompatActivity()
