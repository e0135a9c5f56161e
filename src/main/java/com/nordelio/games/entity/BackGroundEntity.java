/*
 * Builds a scene's layered backdrop: one camera-sized sprite held in an AutoParallaxBackground,
 * plus three sprite strips (two middle, one front), each in its own ParallaxLayer on the scene's
 * bottom layer. The constructor builds everything at once through iniBackGrund. Afterwards,
 * updateHillLayer shifts the three strips by different multiples of one value, so the nearer
 * strips move faster.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;

public class BackGroundEntity {
    public ParallaxLayer middlerLayer;// 背景物件
    public ParallaxLayer middlerLayer1;// 背景物件1
    public ParallaxLayer foreLayer;// 前方背景物件
    float pHillPY = 0;

    public BackGroundEntity(F2FGameActivity pContext, F2FScene pScene, float pRateValue) {
        iniBackGrund(pContext, pScene, pRateValue);
    }


    /**
     * 更新地图背景的显示
     *
     * @param pValue 出现一个缓动值
     */
    public void updateHillLayer(float pValue) {
        if (middlerLayer1 != null) {
            // The factors 3, 8 and 14 order the speeds from far to near. With pValue 10, this
            // strip gets -30, the first middle strip -80 and the front strip -140.
            middlerLayer1.setParallaxValue(-pValue * 3.0f);
        }
        if (middlerLayer != null) {
            middlerLayer.setParallaxValue(-pValue * 8.0f);
        }
        if (foreLayer != null) {
            foreLayer.setParallaxValue(-pValue * 14.0f);
        }
    }


    /**
     * 配置背景物件
     */
    public void iniBackGrund(F2FGameActivity pContext, F2FScene pScene, float pRateValue) {
        // 背景
        BaseSprite background = new BaseSprite(0, 0, pRateValue, pContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_CUSTOM_BACK.mKey), false);
        // The texture is stretched to the camera size, so the still background fills the view
        // whatever the texture's own size.
        background.setWidth(CommonConst.CAMERA_WIDTH);
        background.setHeight(CommonConst.CAMERA_HEIGHT);
        // 背景中景
        BaseSprite minddleSpr = new BaseSprite(0, 0, pRateValue, pContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_CUSTOM_MID_0.mKey), false);
        // The first middle strip sits 40 scaled units above the map's bottom edge, and its Y is
        // the anchor for placing the other two strips.
        minddleSpr.setPosition(0, CommonConst.MAP_HEIGHT - minddleSpr.getHeight() - 40 * CommonConst.RALE_SAMALL_VALUE);
        BaseSprite minddleSpr1 = new BaseSprite(0, 0, pRateValue, pContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_CUSTOM_MID_1.mKey), false);
        // The second middle strip sits 120 units above the first. This offset is not scaled by
        // RALE_SAMALL_VALUE or pRateValue.
        minddleSpr1.setPosition(0, minddleSpr.getY() - 120);
        // 前方背景
        BaseSprite foreSpr = new BaseSprite(0, 0, pRateValue, pContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_CUSTOM_FORE.mKey), false);
        // The front strip's bottom lines up with the first middle strip's bottom, raised by 4 *
        // pRateValue.
        foreSpr.setPosition(0, minddleSpr.getY() + (minddleSpr.getHeight() - foreSpr.getHeight() - 4 * pRateValue));
        // 整体SCENE背景生成
        AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 20);
        autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, background));
        pScene.setBackground(autoParallaxBackground);
        // 背景物件生成
        middlerLayer = new ParallaxLayer(1, minddleSpr.getWidth(), minddleSpr.getHeight());
        middlerLayer.addEntity(minddleSpr);
        pScene.getBottomLayer().addEntity(middlerLayer);
        middlerLayer1 = new ParallaxLayer(1, minddleSpr1.getWidth(), minddleSpr1.getHeight());
        middlerLayer1.addEntity(minddleSpr1);
        pScene.getBottomLayer().addEntity(middlerLayer1);

        // The front layer is added after both middle layers, so it is drawn over them.
        foreLayer = new ParallaxLayer(1, foreSpr.getWidth(), foreSpr.getHeight());
        foreLayer.addEntity(foreSpr);
        pScene.getBottomLayer().addEntity(foreLayer);
    }
}
