/*
 * Draws two weight graphs: a fixed reference curve of 14 points for months 0 to 13, and a curve of
 * every weight stored in develompmentList. The stored weights are read once in onCreate and
 * plotted against the order the query returns them, not against their dates. The database is
 * closed as soon as the cursor has been read, because nothing else in the activity uses it.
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

import java.util.ArrayList;

public class WeightGraphActivity extends AppCompatActivity {
    private SQLiteDatabase mDatabase;
    LineGraphSeries<DataPoint>values;
    Float latestWeight;
    ArrayList<Float>list= new ArrayList<>();
    /**
     * Starts at -1 so the first row lands at x = 0; for example, three rows plot at x = 0, 1 and
     * 2.
     */
    int pointIndex=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_graph);
        setTitle("Weight Development Graph");
        GraphView graphView=findViewById(R.id.graph1);
        GraphView yourGraph=findViewById(R.id.graph2);
        values=new LineGraphSeries<>();
        DevelopmentDBHelper dbHelper = new DevelopmentDBHelper(this);
        mDatabase = dbHelper.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT weight FROM develompmentList", null);
        while (cursor.moveToNext()){
            latestWeight=cursor.getFloat(cursor.getColumnIndex("weight"));
            pointIndex++;
            DataPoint point =new DataPoint(pointIndex,latestWeight);
            // The x values rise by one each time, as appendData requires; true scrolls to the
            // newest point, and at most 52 points are kept, so older ones drop off once there are
            // more rows.
            values.appendData(point,true,52);
        }
        cursor.close();
        mDatabase.close();
        // Fixed curve for the first graph, with x in months and y in kilograms as the axis titles
        // below state.
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(new DataPoint[]{
                new DataPoint(0,+3.5),
                new DataPoint(1,+4.0),
                new DataPoint(2,+4.9),
                new DataPoint(3,+5.7),
                new DataPoint(4,+6.4),
                new DataPoint(5,+7.0),
                new DataPoint(6,+7.6),
                new DataPoint(7,+8.2),
                new DataPoint(8,+8.6),
                new DataPoint(9,+9.1),
                new DataPoint(10,+9.5),
                new DataPoint(11,+9.8),
                new DataPoint(12,+10.2),
                new DataPoint(13,+10.5),
        });

        yourGraph.addSeries(values);
        graphView.addSeries(series);
        graphView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_bright));
        // Lets the user pinch-zoom and pan along the axes; the same is enabled for the user's
        // graph.
        graphView.getViewport().setScalable(true);
        graphView.getViewport().setScrollable(true);
        series.setAnimated(true);
        graphView.setTitle("Weight vs Months");

        GridLabelRenderer gridLabel = graphView.getGridLabelRenderer();
        gridLabel.setGridColor(Color.YELLOW);
        gridLabel.setHorizontalAxisTitle("Months");
        gridLabel.setVerticalAxisTitle("Weight (kg)");

        yourGraph.getViewport().setScalable(true);
        yourGraph.getViewport().setScrollable(true);
        GridLabelRenderer yourGridLabel=yourGraph.getGridLabelRenderer();
        yourGraph.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_bright));
        values.setAnimated(true);
        // Red distinguishes the user's data from the default-coloured reference curve.
        values.setColor(Color.RED);
        yourGridLabel.setHorizontalAxisTitle("Your Data");
        yourGridLabel.setVerticalAxisTitle(" Weight (kg)");
    }
}
