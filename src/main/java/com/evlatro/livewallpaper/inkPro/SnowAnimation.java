package com.evlatro.livewallpaper.inkPro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public class SnowAnimation {
	
	int snowmax=35; //How many flakes
	float sinkspeed=0.6f; //How fast the snow falls
    int snowmaxsize=40; //How big the flakes are?
    int snowminsize=1; //How small the flakes are?
    int snowingzone=1; // 1=across the whole page, 2=left half the page, 3=middle half of the page, 4=right half of the page.
    
    int mCount = 0;

    Random rand = new Random();
    
    Paint circlePaint;
    
    //Per-flake phase step of the sideways sway
    ArrayList<Float> x_mv=new ArrayList<Float>();

    // These arrays will store respective coordinates for each of the flakes.
    ArrayList<Float>  crds=new ArrayList<Float>();
    ArrayList<Float>  lftrght=new ArrayList<Float>();
    ArrayList<Float>  snowXs=new ArrayList<Float>();
    ArrayList<Float>  snowYs=new ArrayList<Float>();
    
	int ScreenWidth; 
	int ScreenHeight; 
	
	/**
	 * Screen size is stored before initsnow because it draws positions from it. Width must exceed
	 * snowmaxsize (twice that for zones 2 to 4), and height must exceed twice snowmaxsize.
	 */
	public SnowAnimation(int screenWidth, int screenHeight, int noOfSnowElement) {
		ScreenWidth = screenWidth;
		ScreenHeight = screenHeight;
		//Set the snow level
		snowmax = noOfSnowElement;
		this.initsnow();
		
		 //Prepare the paint brush
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.WHITE);
		circlePaint.setStyle(Paint.Style.FILL);
	}

	public void setSnowColor(int color) {
		this.circlePaint.setColor(color);
	}
	
	/**
	 * Returns a whole number in [0, range). A range that truncates to zero or below makes nextInt
	 * throw.
	 */
	private Float randommaker(float range){
		 return (float) rand.nextInt((int) range);
	}
	
	private void initsnow(){ 
		// Initialise the snowflakes
		for (int a=0; a < snowmax; a++) { 
	    	//Place the snow at a random location on top.
	    	
	    	x_mv.add(0.0f);
		    crds.add(0.0f);
		    lftrght.add(0.0f);
		    snowXs.add(0.0f);
		    snowYs.add(0.0f);
	    	
	    	// Sway is 0.0 to 1.4 in steps of 0.1, and the phase step below lies in [0.003, 0.103).
	    	int quasirandomnum = rand.nextInt(15);  //Sideways sway amplitude
	    	lftrght.set(a, (quasirandomnum/10.0f));
	    	x_mv.set(a, (rand.nextFloat() + 0.03f) / 10);
	    	int snowSizeFinal = snowmaxsize;
	    	if (snowingzone == 1) {
	    		snowXs.set(a, randommaker(ScreenWidth-snowSizeFinal));
			} else if (snowingzone == 2) {
				snowXs.set(a, randommaker((ScreenWidth/2)-snowSizeFinal));
			} else if (snowingzone == 3) {
				// Zone 3 shifts by a quarter width, e.g. width 1080 gives [270, 770).
				snowXs.set(a, randommaker((ScreenWidth/2)-snowSizeFinal)+ScreenWidth/4);
			} else if (snowingzone == 4) {
				snowXs.set(a, randommaker((ScreenWidth/2)-snowSizeFinal)+ScreenWidth/2);
			}
	    	// Start height lies below ScreenHeight minus twice the flake size, e.g. 1920 gives [0,
	    	// 1840).
	    	snowYs.set(a, randommaker(ScreenHeight-snowSizeFinal*2));
	    };

	}
	
/**
 * Uses set, so the lists must already hold snowmax entries.
 */
public void updateScreenSize(int screenWidth, int screenHeight) {
		
		ScreenWidth = screenWidth;
		ScreenHeight = screenHeight;
		
		// Reinitialise the snowflakes for the new screen size
		for (int a=0; a < snowmax; a++) { 
	    	//Place the snow at a random location on top.
	    	
	    	x_mv.set(a, 0.0f);
	    	crds.set(a, 0.0f );
	    	lftrght.set(a, 0.0f );
	    	snowXs.set(a, 0.0f );
	    	snowYs.set(a, 0.0f );
	    	
	    	int quasirandomnum = rand.nextInt(15);  //Sideways sway amplitude
	    	lftrght.set(a, (quasirandomnum/10.0f));
	    	x_mv.set(a, (rand.nextFloat() + 0.03f) / 10);
	    	int snowSizeFinal = snowmaxsize;
	    	if (snowingzone == 1) {
	    		snowXs.set(a, randommaker(ScreenWidth-snowSizeFinal));
			} else if (snowingzone == 2) {
				snowXs.set(a, randommaker((ScreenWidth/2)-snowSizeFinal));
			} else if (snowingzone == 3) {
				snowXs.set(a, randommaker((ScreenWidth/2)-snowSizeFinal)+ScreenWidth/4);
			} else if (snowingzone == 4) {
				snowXs.set(a, randommaker((ScreenWidth/2)-snowSizeFinal)+ScreenWidth/2);
			}
			snowYs.set(a, randommaker(ScreenHeight-snowSizeFinal*2));
	    };

	}

	public void movesnow(Canvas canvas, float scaleValue, float x_off, float y_off) {
		    // Scale changes fall speed, radius and the respawn limits but not the spawn spread set
		    // by initsnow. At scale 1 a flake falls 0.6*40/5 = 4.8 px per frame with radius 4 px.
		    int snowSizeFinal = (int) (snowmaxsize*scaleValue);
	    	for (int b=0; b < snowmax; b++){
		    	crds.set(b,crds.get(b)+x_mv.get(b));
		        //y Velocity
		    	snowYs.set(b, snowYs.get(b) + (sinkspeed*snowSizeFinal)/5.0f);
		        //x Velocity
		    	snowXs.set(b, (float) (snowXs.get(b) + lftrght.get(b) * Math.sin(crds.get(b))));
		        //check

		        if (snowYs.get(b).floatValue() >= ScreenHeight+ (snowSizeFinal*2) || snowXs.get(b) > ScreenWidth-(lftrght.get(b)*3.0f) ) {
		        	
		        	// A flake past the bottom margin, or drifted right of width minus three times
		        	// its sway, restarts at the top of its zone.
		        	if (snowingzone == 1) {
		        		snowXs.set(b, randommaker(ScreenWidth-snowSizeFinal));
					} else if (snowingzone == 2) {
						snowXs.set(b, randommaker((ScreenWidth/2)-snowSizeFinal));
					} else if (snowingzone == 3) {
						snowXs.set(b, randommaker((ScreenWidth/2)-snowSizeFinal)+ScreenWidth/4);
					} else if (snowingzone == 4) {
						snowXs.set(b, randommaker((ScreenWidth/2)-snowSizeFinal)+ScreenWidth/2);
					}
		        	
		            snowYs.set(b, 0.0f) ;
		        }
		        //Draw them all again
		        canvas.drawCircle(snowXs.get(b)+x_off, snowYs.get(b)+y_off, snowSizeFinal/10.0f, circlePaint);
		    }
	}
	
	public void setSnowLevel(int noOfSnowElement){
		this.snowmax = noOfSnowElement;
		
		// Clearing comes first since initsnow appends, and stale entries would leave the lists
		// longer than snowmax.
		this.x_mv.clear();
		this.crds.clear();
		this.lftrght.clear();
		this.snowXs.clear();
		this.snowYs.clear();
		
		initsnow();
	}
}
