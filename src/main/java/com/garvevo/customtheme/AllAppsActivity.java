/*
 * Shows the scanned launcher apps in a four-column grid, with a search box that narrows the grid
 * as the user types. onCreate builds the grid and then calls GetAllAppsData, which reads the list
 * cached by MyAsyncTask. The list, grid and adapter sit in static fields, so GetAllAppsData can
 * also be called from outside the activity to refresh an open grid. Each text change builds a
 * filtered list and hands it to the adapter. The saved theme number picks the font for the search
 * box and the empty-result message.
 */
package com.garvevo.customtheme;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvevo.customtheme.adapter.RAdapter;
import com.garvevo.customtheme.utils.AppInfo;
import com.garvevo.customtheme.utils.PreferenceName;

import java.util.ArrayList;

public class AllAppsActivity extends AppCompatActivity implements TextWatcher{


    /**
     * Full unfiltered list from the last GetAllAppsData call; filtering reads it into new lists,
     * so clearing the search can show every app again.
     */
    public static ArrayList<AppInfo> arrayList;
    /**
     * Static so GetAllAppsData can reach the open grid without an instance; null until onCreate
     * assigns it and again after onDestroy clears it.
     */
    static RecyclerView recyclerView;
    static RAdapter adapter;
    EditText searchEditText;
    TextView emptyTextView;

    /**
     * Attaches a new adapter over the list cached by MyAsyncTask. It does nothing if the cache is
     * null (no scan has run, or the scan found nothing) or if onCreate has not yet assigned
     * recyclerView. The adapter takes the grid's own context, since NewAppReceiver's context can
     * neither show the uninstall dialog nor start an app.
     */
    public static void GetAllAppsData(Context context){


        arrayList= MyAsyncTask.getAppArraylist();
        if (arrayList!=null && recyclerView!=null){
            adapter=new RAdapter(recyclerView.getContext(),arrayList);

            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_apps);
        emptyTextView=findViewById(R.id.tvNoRecorFound);

        recyclerView=findViewById(R.id.recyclerview_app);
        recyclerView.setHasFixedSize(true);
        // A fixed size lets the grid skip re-measuring itself when the adapter's items change;
        // each row holds four apps.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));


        searchEditText=findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(this);

        // The keyboard's Done action only hides the keyboard, because the TextWatcher already
        // filters on each keystroke; other actions return false and get the default handling.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager inputManager = (InputMethodManager)searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                    handled = true;
                }
                return handled;
            }
        });


        // Must come after recyclerView is assigned above, since GetAllAppsData skips setting the
        // adapter while the grid field is null.
        GetAllAppsData(AllAppsActivity.this);


        SharedPreferences preferences=getSharedPreferences(PreferenceName.PREF_NAME,MODE_PRIVATE);
        // Theme 1 is the default when nothing was saved; a saved number other than 1, 2 or 3 keeps
        // the layout's own font.
        int themeId=preferences.getInt(PreferenceName.PREF_THEME_ID,1);

        if (themeId==1){
            Typeface typeface1=Typeface.createFromAsset(getAssets(),"fonts/LEHN037.TTF");
            searchEditText.setTypeface(typeface1);
            emptyTextView.setTypeface(typeface1);
        }else if (themeId==2){
            Typeface typeface2=Typeface.createFromAsset(getAssets(),"fonts/rundkursiv.ttf");
            searchEditText.setTypeface(typeface2);
            emptyTextView.setTypeface(typeface2);
        }else if (themeId==3){
            Typeface typeface3=Typeface.createFromAsset(getAssets(),"fonts/elsieswashcaps.ttf");
            searchEditText.setTypeface(typeface3);
            emptyTextView.setTypeface(typeface3);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // No list was scanned (see GetAllAppsData), so there is nothing to narrow.
        if (arrayList==null){
            return;
        }
        ArrayList<AppInfo> mylist= new ArrayList<>();
        String searchApp=String.valueOf(s).toLowerCase();
        if(!TextUtils.isEmpty(searchApp)) {
            boolean flag=false;
            for (int i = 0; i < arrayList.size(); i++) {

                // Both the query and each label are lowercased, so matching ignores case and finds
                // the text anywhere in the label: "ca" keeps "Camera" and "Calculator" but drops
                // "Maps".
                if (arrayList.get(i).label.toString().toLowerCase().contains(searchApp)) {

                    mylist.add(arrayList.get(i));
                    flag = true;
                } else {
                    flag = false;
                }
            }

            // With no match the no-record message is shown; after this block the adapter receives
            // mylist, which is empty here.
            if (mylist.size() == 0) {
                if (flag==false && !searchApp.equals("")) {
                    emptyTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setFilter(arrayList);
                } else{
                    emptyTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }else{
                emptyTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // For "ca" over [Camera, Maps, Calculator] this hands the adapter [Camera,
            // Calculator], in the order of the full list.
            adapter.setFilter(mylist);
        }
        else {
            // An empty box hides the no-record message and gives the grid the full list again.
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setFilter(arrayList);
        }
        // Redraws the grid from whichever list setFilter last gave the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Lets go of this screen's grid, unless a newer grid has already taken the static fields.
     */
    @Override
    protected void onDestroy() {
        // findViewById returns this screen's own grid, so the static fields are cleared only while
        // they still point at it.
        if (recyclerView==findViewById(R.id.recyclerview_app)){
            recyclerView=null;
            adapter=null;
        }
        super.onDestroy();
    }
}
