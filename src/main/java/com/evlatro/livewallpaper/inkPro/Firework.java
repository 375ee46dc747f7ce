package com.evlatro.livewallpaper.inkPro;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Firework 
{
	private ArrayList<Explosion> explosions = new ArrayList<Explosion>();
	private int mMaxNoOfFirework;
	/**
	 * Shared by GenerateFirework and Render so the list is not changed while it is being iterated.
	 */
	Lock lock = new ReentrantLock();

	public Firework(int maxNoOfFirework)
	{
		mMaxNoOfFirework = maxNoOfFirework;
	}
	
	/**
	 * Reuses the first dead explosion and otherwise adds one only under the cap. When the cap is
	 * reached and all are alive, the request is dropped.
	 */
	public void GenerateFirework(int x, int y, float ratio)
	{
		lock.lock();
		boolean isReuse = false;
		// try to reuse old firework
		for(Explosion e : explosions)
		{
			if(!e.isAlive())
			{
				e.reset(200, x, y, ratio);
				isReuse = true;
				break;
			}
		}
		
		// create a new firework 
		if(!isReuse && explosions.size() < mMaxNoOfFirework)
		{
			explosions.add(new Explosion(200, x, y, ratio));
		}
		lock.unlock();
	}
	
	public void Render(Canvas c)
	{
		lock.lock();
		for(Explosion e : explosions)
		{
			if(e.isAlive())
			{
				e.update();
				e.draw(c);
			}
		}
		lock.unlock();
	}
}
