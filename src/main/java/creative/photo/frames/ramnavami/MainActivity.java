package creative.photo.frames.ramnavami;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;

/**
 * The app's start: lists the photo-frame themes. A tap picks a photo from the gallery, crops it
 * square and opens that theme's editor with the cropped file's Uri as "FINAL_URI".
 */
public class MainActivity extends AppCompatActivity {

    static final String[] THEMES = {"Ram Navami", "Easter", "Rainbow Rose", "London", "Prophet Muhammad", "Independence Day", "Ganesh Chaturthi"};
    static final Class<?>[] EDITORS = {
            creative.photo.frames.ramnavami.activity.EditActivity.class,
            creative.photo.frames.easter.activity.EditActivity.class,
            creative.photo.frames.rainbowrose.activity.EditActivity.class,
            creative.photo.frames.london.activity.EditActivity.class,
            creative.photo.frames.prophetmuhammad.activity.EditActivity.class,
            creative.photo.frames.independenceday.activity.EditActivity.class,
            creative.photo.frames.ganeshchaturthi.activity.EditActivity.class};

    int chosenTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView themeList = (ListView) findViewById(R.id.list_themes);
        themeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, THEMES));
        themeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosenTheme = position;
                Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickImageIntent.setType("image/*");
                startActivityForResult(pickImageIntent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            CropImage.a(data.getData()).a(CropImageView.c.ON).c(false).d(true).a(1, 1).a(this);
        } else if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                Intent editIntent = new Intent(this, EDITORS[chosenTheme]);
                editIntent.putExtra("FINAL_URI", CropImage.a(data).c().toString());
                startActivity(editIntent);
            } else if (resultCode == 204) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }
}
