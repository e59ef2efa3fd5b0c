// Stand-in for the material help tutorial library's screen (not served by any registry here).
package za.co.riggaroo.materialhelptutorial.tutorial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import za.co.riggaroo.materialhelptutorial.TutorialItem;

/**
 * Shows the slides of the "tutorial_items" extra one at a time; its button goes to the next slide,
 * and on the last one it finishes.
 */
public class MaterialTutorialActivity extends Activity {
    ArrayList<TutorialItem> items;
    int index = 0;
    LinearLayout page;
    ImageView image;
    TextView title, text;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = getIntent().getParcelableArrayListExtra("tutorial_items");
        if (items == null) items = new ArrayList<>();
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(32, 32, 32, 32);
        image = new ImageView(this);
        title = new TextView(this);
        title.setTextSize(24);
        text = new TextView(this);
        next = new Button(this);
        for (View view : new View[]{image, title, text, next}) page.addView(view);
        for (TextView view : new TextView[]{title, text}) {
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index + 1 < items.size()) {
                    index++;
                    show();
                } else {
                    finish();
                }
            }
        });
        setContentView(page);
        if (items.isEmpty()) finish();
        else show();
    }

    void show() {
        TutorialItem item = items.get(index);
        page.setBackgroundColor(getResources().getColor(item.getBackgroundColor()));
        image.setImageResource(item.getDrawable());
        title.setText(item.getTitleText());
        text.setText(item.getSubTitleText());
        next.setText(index + 1 < items.size() ? "Next" : "Done");
    }
}
