/*
 * Base for game objects whose shapes move between a shown state and a parked state, with the state
 * tracked in mStatus. Hiding a shape moves it to x = -width, y = CAMERA_HEIGHT and can also turn
 * its visibility off. Showing places and reveals the shape only when the status is DISAPPEAR. A
 * subclass either passes in a single shape or fills mObjectEntity, which maps each shape to its
 * stored show position for the map-based overloads.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.entity.primitive.BaseRectangle;

public class F2FBaseEntity {
    public float mPaleValue = 1.0f;// 比例
    public enum OBJECT_STATUS {SHOWING, READY_DISAPPEAR, DISAPPEAR,COLLISION,COLLISION_MOVE};
    /**
     * Starts null. The three-argument showEntity acts only after a setOutScreen call has set
     * DISAPPEAR.
     */
    public OBJECT_STATUS mStatus = null;// 对象状态
    /**
     * Starts null. The map-based setOutScreen and showEntity skip it while it is null or empty, so
     * a subclass must create and fill it.
     */
    public HashMap<BaseRectangle,ShowObjectClass> mObjectEntity = null;

    public F2FBaseEntity(float pPaleValue) {
        mPaleValue = pPaleValue;
    }

    /**
     * 隐藏渲染对象
     *
     * @param pIsHide 是否隐藏
     * @param pSpr
     */
    public void setOutScreen(boolean pIsHide, BaseRectangle pSpr) {
        // Sets DISAPPEAR even when pIsHide is false. Either way the shape is parked just past
        // the left edge (x = -width) at y = CAMERA_HEIGHT.
        mStatus = OBJECT_STATUS.DISAPPEAR;
        if (pIsHide && pSpr.isVisible()) {
            pSpr.setVisible(false);
        }
        pSpr.setPosition(-pSpr.getWidth(), CommonConst.CAMERA_HEIGHT);
    }

    /**
     * 采用集合隐藏渲染对象
     *
     * @param pIsHide 是否隐藏
     */
    public void setOutScreen(boolean pIsHide) {
        // The status becomes DISAPPEAR even when the map is null or empty.
        mStatus = OBJECT_STATUS.DISAPPEAR;
        if (mObjectEntity != null && !mObjectEntity.isEmpty()) {
            Iterator<Map.Entry<BaseRectangle, ShowObjectClass>> iter = mObjectEntity.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<BaseRectangle, ShowObjectClass> entry = iter.next();
                BaseRectangle baseRectangle = entry.getKey();
                if (pIsHide && baseRectangle.isVisible()) {
                    baseRectangle.setVisible(false);
                }
                // Only the shape moves. Its stored show position in the map is kept, so
                // showEntity() can put it back there.
                baseRectangle.setPosition(-baseRectangle.getWidth(), CommonConst.CAMERA_HEIGHT);
            }
        }
    }

    /**
     * 显示渲染对象
     *
     * @param pX 显示对象X坐标
     * @param pY 显示对象的Y坐标
     * @param pSpr 渲染对象
     */
    public void showEntity(float pX,float pY,BaseRectangle pSpr) {
        // This guard means repeated calls while the object is shown leave the shape where it is.
        if (mStatus == OBJECT_STATUS.DISAPPEAR) {
            pSpr.setPosition(pX, pY);
            if (!pSpr.isVisible()) {
                pSpr.setVisible(true);
            }
            mStatus = OBJECT_STATUS.SHOWING;
        }
    }
    /**
     * 显示渲染对象
     */
    public void showEntity() {
        if (mStatus == OBJECT_STATUS.DISAPPEAR) {
            if (mObjectEntity != null && !mObjectEntity.isEmpty()) {
                if(mObjectEntity != null && !mObjectEntity.isEmpty()){
                    Iterator<Map.Entry<BaseRectangle, ShowObjectClass>> iter = mObjectEntity.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<BaseRectangle, ShowObjectClass> entry = iter.next();
                        BaseRectangle baseRectangle = entry.getKey();
                        ShowObjectClass tmpPosition = entry.getValue();
                        baseRectangle.setPosition(tmpPosition.mX, tmpPosition.mY);
                        if (!baseRectangle.isVisible()) {
                            baseRectangle.setVisible(true);
                        }
                    }
                }
            }
        }
        // Unlike the three-argument overload, this sets SHOWING in every case, even when the
        // status was not DISAPPEAR or the map is empty.
        mStatus = OBJECT_STATUS.SHOWING;
    }

    /**
     * 视图对象置于屏幕外
     *
     * @param pIsHide 是否隐藏
     * @param pSpr
     */
    public void setDisVisible(boolean pIsHide, BaseRectangle pSpr) {
        // Parks the shape the same way setOutScreen does, but leaves mStatus unchanged.
        if (pIsHide && pSpr.isVisible()) {
            pSpr.setVisible(false);
        }
        pSpr.setPosition(-pSpr.getWidth(), CommonConst.CAMERA_HEIGHT);
    }

    /**
     * 设置隐藏准备，当下次隐藏时，只要满足一定条件，就形成隐藏
     */
    public void setReadyDisappear() {
        // A null status also becomes READY_DISAPPEAR. DISAPPEAR and READY_DISAPPEAR are kept as
        // they are, so a finished or pending removal is not reset.
        if (mStatus != OBJECT_STATUS.DISAPPEAR && mStatus != OBJECT_STATUS.READY_DISAPPEAR) {
            mStatus = OBJECT_STATUS.READY_DISAPPEAR;
        }
    }
    /**
     * Holds a mutable show position. setPostion changes it in place, so the next showEntity() uses
     * the new spot.
     */
    public class ShowObjectClass {
        public float mX,mY;

        public ShowObjectClass(float pX,float pY){
            this.mX = pX;
            this.mY = pY;
        }

        public void setPostion(float pX,float pY){
            this.mX = pX;
            this.mY = pY;
        }
    }
}
