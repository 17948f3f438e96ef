package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import androidx.appcompat.app.AppCompatActivity

/** The debug screen's ad page (DebugClickListener's last case; not in the first commit): nothing on it but its title. */
class DebugAdActivity : AppCompatActivity()
