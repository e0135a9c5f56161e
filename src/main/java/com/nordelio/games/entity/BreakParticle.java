/*
 * Keeps a fixed pool of five animated explosion sprites on one scene layer and replays them at
 * requested points. showPariticle takes the first hidden sprite, or reuses the first sprite when
 * all of them are playing. playBreak centres the sprite, shows it and plays the animation once,
 * then hides it again, so visibility alone marks a free slot.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.base.BaseAnimatedSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BreakParticle {
    public ArrayList<BaseAnimatedSprite> breakSprList = new ArrayList<BaseAnimatedSprite>();

    /**
     * 构造爆破粒子
     *
     * @param pScene
     * @param pBreakRegion
     * @param pLayerIndex
     */
    public BreakParticle(Scene pScene, TiledTextureRegion pBreakRegion, int pLayerIndex) {
        for (int i = 0; i < 5; i++) {
            // Each sprite gets a cloned region, so the current frame of one animation does not
            // change the frame of another.
            BaseAnimatedSprite tmpSpr = new BaseAnimatedSprite(0, 0, 2.2f, pBreakRegion.clone(), false);
            tmpSpr.setVisible(false);
            pScene.getLayer(pLayerIndex).addEntity(tmpSpr);
            breakSprList.add(tmpSpr);
        }
    }

    /**
     * 显示粒子
     *
     * @param pX X位置
     * @param pY Y位置
     */
    public void showPariticle(float pX, float pY) {
        boolean isParitcle = false;
        for (int i = 0; i < breakSprList.size(); i++) {
            if (!breakSprList.get(i).isVisible()) {
                isParitcle = true;
                playBreak(pX, pY, breakSprList.get(i));
                break;
            }
        }
        // When all five sprites are playing, sprite 0 restarts at the new point and its current
        // explosion is cut short.
        if (!isParitcle) {
            playBreak(pX, pY, breakSprList.get(0));
        }
    }


    /**
     * 显示爆炸
     *
     * @param pBreakSpr 爆炸动画粒子
     */
    public void playBreak(float pX, float pY, BaseAnimatedSprite pBreakSpr) {
        if (pBreakSpr != null) {
            pBreakSpr.setPosition(pX - pBreakSpr.getWidth() * 0.5f, pY - pBreakSpr.getHeight() * 0.5f);
            pBreakSpr.setVisible(true);
            // Each frame lasts 50 ms and the loop count is 0, so the animation plays once. Hiding
            // the sprite in the end callback returns it to the pool.
            pBreakSpr.animate(50, 0, new AnimatedSprite.IAnimationListener() {
                @Override
                public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
                    pAnimatedSprite.setVisible(false);
                }
            });
        }
    }
}
