// Stands in for the picker library com.bigkoo.pickerview: hook on the picker's layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
