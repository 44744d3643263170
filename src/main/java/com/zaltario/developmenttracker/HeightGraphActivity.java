/*
 * Draws two height charts, one from a fixed reference series and the other from every height
 * stored in the records table. The stored heights are read once in onCreate, each becoming the
 * next point along the x axis. The database is closed before the charts are styled.
 */
package com.zaltario.developmenttracker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.zaltario.developmenttracker.DevelopmentContract.DevelopmentEntry;

public class HeightGraphActivity extends AppCompatActivity {

    private SQLiteDatabase mDatabase;
    int height;
    LineGraphSeries<DataPoint> values;
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_graph);
        // Starting at -1 lets the increment before each point give the first row x = 0.
        index = -1;

        setTitle("Height Development Graph");

        GraphView heightBoyGraph = findViewById(R.id.graph3);
        GraphView heightYourGraph = findViewById(R.id.graph4);

        values = new LineGraphSeries<>(new DataPoint[0]);

        DevelopmentDBHelper dbHelper = new DevelopmentDBHelper(this);
        mDatabase = dbHelper.getWritableDatabase();

        // Without ORDER BY, the points follow whatever row order SQLite returns rather than being
        // sorted by date.
        Cursor cursor = mDatabase.rawQuery("SELECT " + DevelopmentEntry.COLUMN_HEIGHT + " FROM " + DevelopmentEntry.TABLE_NAME, null);
        while (cursor.moveToNext()) {
            height = cursor.getInt(cursor.getColumnIndex(DevelopmentEntry.COLUMN_HEIGHT));

            index++;
            // Heights 50, 55 and 60 in three rows give the points (0,50), (1,55) and (2,60).
            DataPoint point = new DataPoint(index, height);
            // With a limit of 52, the series keeps only the last 52 points once more rows exist,
            // and scrollToEnd moves the view to the newest one.
            values.appendData(point, true, 52);
        }
        cursor.close();
        // The cursor and the database are both closed here because nothing else in this screen
        // reads them after the loop.
        mDatabase.close();

        // reference heights in cm for months 0 to 12
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(new DataPoint[]{
                new DataPoint(0, 49.9),
                new DataPoint(1, 54.7),
                new DataPoint(2, 58.4),
                new DataPoint(3, 61.4),
                new DataPoint(4, 63.9),
                new DataPoint(5, 65.9),
                new DataPoint(6, 67.6),
                new DataPoint(7, 69.2),
                new DataPoint(8, 70.6),
                new DataPoint(9, 72.0),
                new DataPoint(10, 73.3),
                new DataPoint(11, 74.5),
                new DataPoint(12, 75.7)
        });
        // The stored data goes to graph4 and the reference series to graph3; each chart then gets
        // its own viewport and axis settings.
        heightYourGraph.addSeries(values);
        heightBoyGraph.addSeries(series);
        heightBoyGraph.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_bright));
        heightBoyGraph.getViewport().setScalable(true);
        heightBoyGraph.getViewport().setScrollable(true);
        heightBoyGraph.setTitle("Height vs Months");
        heightBoyGraph.setTitleColor(getResources().getColor(android.R.color.white));
        GridLabelRenderer gridLabelRenderer = heightBoyGraph.getGridLabelRenderer();
        series.setAnimated(true);
        gridLabelRenderer.setGridColor(Color.YELLOW);
        gridLabelRenderer.setHorizontalAxisTitle("Months");
        gridLabelRenderer.setVerticalAxisTitle("Height (cm)");
        heightYourGraph.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_bright));
        heightYourGraph.getViewport().setScalable(true);
        heightYourGraph.getViewport().setScrollable(true);
        GridLabelRenderer gridLabelRenderer2 = heightYourGraph.getGridLabelRenderer();
        gridLabelRenderer2.setHorizontalAxisTitle("Your Data");
        gridLabelRenderer2.setVerticalAxisTitle("Height (cm)");
        values.setAnimated(true);
        values.setColor(Color.RED);

    }


}
