/*
 * Draws a fixed-capacity layer's children as a tile of mWidth × mHeight, shifted by a scroll value
 * times 1.5, and repeats the tile across the camera view. Repeating on X is on by default, while
 * repeating on Y and culling are off. setParallaxValue sets only the X value. All translations
 * happen inside a pushed matrix, so they don't affect other drawing.
 */
package com.nordelio.games.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.FixedCapacityLayer;

//--------------------------------------------------------------------------------------
//	@brief : 视差滚动支持类
//--------------------------------------------------------------------------------------

public class ParallaxLayer extends FixedCapacityLayer{

	/**
	 * Scales both the X and the Y scroll values.
	 */
	float mParallaxFactorX = 1.5f;
	Boolean mRepeatX = true;
	Boolean mRepeatY = false;
	Boolean mShouldCull = false;
	float mParallaxValueX = 0f;
	float mParallaxValueY;
	
	private float mWidth = 200f;
	private float mHeight = 75f;
	
	public ParallaxLayer(int pCapacity, float pWidth, float pHeight) {
		super(pCapacity);
		mWidth = pWidth;
		mHeight = pHeight;
	}
    
    public void setParallaxValue(float pParallaxValue){
       this.mParallaxValueX = pParallaxValue;
    }
    
    public float getParallaxValue(){
    	return mParallaxValueX;
    }
    
    @Override
  	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
      pGL.glPushMatrix();
      {
    	  float cameraMinX = pCamera.getMinX();
    	  float cameraMinY = pCamera.getMinY();
    	  float cameraMaxX = cameraMinX + pCamera.getWidth();
    	  float cameraMaxY = cameraMinY + pCamera.getHeight();
      
    	  float worldWidth = mWidth;
    	  float worldHeight  = mHeight;
      
    	  // Example: a value of 100 gives 150. With a width of 200 and a camera min X of 0, 150 %
    	  // 200 + 0 = 150, and the loop lowers it to -50, so tiles are drawn at -50, 150, 350… A
    	  // negative result stays as it is, because Java's % keeps the sign of the dividend.
    	  float scrollX = mParallaxValueX * mParallaxFactorX;
      
    	  if(this.mRepeatX) {  /* Calculate initial scrollX value, if infinite horizontal scrolling is enabled. */
    		  scrollX = scrollX % worldWidth + cameraMinX;
    		  while(scrollX > 0) {
    			  scrollX -= worldWidth;
    		  }
    	  }
    	  float scrollY = mParallaxValueY * mParallaxFactorX;
    	  
    	  if(this.mRepeatY) { 
    		  scrollY %= worldHeight;
    		  while(scrollY > 0) {
    			  scrollY -= worldHeight;
    	  		}
    	  }
    	  
    	  boolean culled = false;
    	  // The tile is culled when it lies more than twice its size before the camera's origin or
    	  // past the camera's far edge. With the default flags, nothing is culled.
    	  if(this.mShouldCull) {
    		  if(!mRepeatX && (scrollY + worldHeight * 2 < 0 || scrollY > cameraMaxY)) {
    			  culled = true;
    		  }
    		  if(!mRepeatY && (scrollX + worldWidth * 2 < 0 || scrollX > cameraMaxX)) {
    			  culled = true;
    		  }
    	  }
    	  if(!culled) {
    		  // Translations add up across passes, so the k-th draw lands at scrollX + k ×
    		  // worldWidth. The do-while draws at least once even when repeating is off.
    		  pGL.glTranslatef(scrollX, 0, 0);
    		  float accumulatedWorldWidth = scrollX;
    		  do {
    			  super.onManagedDraw(pGL, pCamera);
        	   
    			  if(mRepeatY) {  /* Repeat vertically as well? */
    				  
    				  float accumulatedWorldHeight = scrollY;
    				  do {
    					  pGL.glTranslatef(0, worldHeight, 0);
    					  accumulatedWorldHeight += worldHeight;
          	        
    					  super.onManagedDraw(pGL, pCamera);
          	       } while(accumulatedWorldHeight < cameraMaxY);
          	       // Moves back up by the total height that was added, so the next column starts
          	       // at the same Y as this one.
          	       pGL.glTranslatef(0, (-accumulatedWorldHeight + scrollY), 0); 
    			  }
    			  pGL.glTranslatef(worldWidth, 0, 0); 
    			  accumulatedWorldWidth += worldWidth;
    		  } while(this.mRepeatX && accumulatedWorldWidth < cameraMaxX); /* Repeat horizontally? */
    	  }
      }
      pGL.glPopMatrix();
    } 
    
}
