/*
 * Shows one instruction picture across the whole screen, picked by the device's region, and closes
 * when its button is pressed.
 */
package ru.zenvotia.autodialer2.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import ru.zenvotia.autodialer2.R
import java.util.Locale

/** The CSV import instruction picture on the whole screen, closed by its button. */
class FullScreenImage : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the views below can be found.
        setContentView(R.layout.activity_full_screen_image)
        // The same picture as the import hint: the Russian one in Russia.
        val ru = Locale.getDefault().country.lowercase() == "ru"
        findViewById<ImageView>(R.id.full_screen_image).setImageResource(if (ru) R.drawable.instruction_csv_ru else R.drawable.instruction_csv)
        // finish returns to whichever screen opened this one.
        findViewById<Button>(R.id.full_screen_close).setOnClickListener { finish() }
    }
}
