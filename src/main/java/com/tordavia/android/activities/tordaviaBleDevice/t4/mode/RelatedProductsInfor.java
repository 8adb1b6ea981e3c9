/*
 * Holds a related-products response: a list of promotions plus a Standard object that keeps one
 * optional entry per device model, each typed by that model's own products-info class. Both
 * classes are plain Serializable holders whose getters and setters read and write the public
 * fields directly, so field access and accessor access always see the same values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.mall.mode.FeederProductsInfor;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.mode.W5ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T5ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7ProductsInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hProductsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：相关商品列表
 */
public class RelatedProductsInfor implements Serializable {
    /**
     * Promotion list; stays null until it is set, so a caller iterating it has to handle null.
     */
    public List<PromoteData> promote;
    public Standard standard;

    public List<PromoteData> getPromote() {
        return promote;
    }

    public void setPromote(List<PromoteData> promote) {
        this.promote = promote;
    }

    public Standard getStandard() {
        return standard;
    }

    public void setStandard(Standard standard) {
        this.standard = standard;
    }

    /**
     * Declared as a non-static inner class, so each Standard is tied to an enclosing
     * RelatedProductsInfor instance, and Java serialization of a Standard also writes that
     * enclosing object, which works only while the outer class stays Serializable.
     */
    public class Standard implements Serializable {
        /**
         * Every model field starts null and is filled only when set or populated from outside, so
         * a model that is absent reads as null through both the field and its getter.
         */
        public K2ProductsInfor K2;
        public FeederProductsInfor Feeder;
        public W5ProductsInfor W5;
        public CTW3ProductsInfor CTW3;
        /**
         * The three CTW3 variants reuse CTW3ProductsInfor, the same type as CTW3; only the field
         * name tells them apart.
         */
        public CTW3ProductsInfor CTW3_uv;
        public CTW3ProductsInfor CTW3_100;
        public CTW3ProductsInfor CTW3_100_uv;
        public T3ProductsInfor T3;
        public T5ProductsInfor T5;
        public T6ProductsInfor T6;
        public T4ProductsInfor T4;
        /**
         * T7 and T7lite (below) share T7ProductsInfo, so code that handles one can take the other.
         */
        public T7ProductsInfo T7;

        public CTW3ProductsInfor getCTW3_100_uv() {
            return CTW3_100_uv;
        }

        public void setCTW3_100_uv(CTW3ProductsInfor CTW3_100_uv) {
            this.CTW3_100_uv = CTW3_100_uv;
        }

        public CTW3ProductsInfor getCTW3_100() {
            return CTW3_100;
        }

        public void setCTW3_100(CTW3ProductsInfor CTW3_100) {
            this.CTW3_100 = CTW3_100;
        }

        public CTW3ProductsInfor getCTW3_uv() {
            return CTW3_uv;
        }

        public void setCTW3_uv(CTW3ProductsInfor CTW3_uv) {
            this.CTW3_uv = CTW3_uv;
        }

        /**
         * W7h and T7lite are declared after the CTW3 accessors but behave like the other model
         * fields, each with its own getter and setter.
         */
        public W7hProductsInfo W7h;
        public T7ProductsInfo T7lite;

        public W7hProductsInfo getW7h() {
            return W7h;
        }

        public void setW7h(W7hProductsInfo w7h) {
            W7h = w7h;
        }

        public T7ProductsInfo getT7() {
            return T7;
        }

        public void setT7(T7ProductsInfo t7) {
            T7 = t7;
        }

        public T7ProductsInfo getT7lite() {
            return T7lite;
        }

        public void setT7lite(T7ProductsInfo t7lite) {
            T7lite = t7lite;
        }

        public T6ProductsInfor getT6() {
            return T6;
        }

        public void setT6(T6ProductsInfor t6) {
            T6 = t6;
        }

        public CTW3ProductsInfor getCTW3() {
            return CTW3;
        }

        public void setCTW3(CTW3ProductsInfor CTW3) {
            this.CTW3 = CTW3;
        }

        public FeederProductsInfor getFeeder() {
            return Feeder;
        }

        public void setFeeder(FeederProductsInfor feeder) {
            Feeder = feeder;
        }

        public W5ProductsInfor getW5() {
            return W5;
        }

        public void setW5(W5ProductsInfor w5) {
            W5 = w5;
        }

        public T4ProductsInfor getT4() {
            return T4;
        }

        public void setT4(T4ProductsInfor t4) {
            T4 = t4;
        }

        public T5ProductsInfor getT5() {
            return T5;
        }

        public void setT5(T5ProductsInfor t5) {
            T5 = t5;
        }

        public T3ProductsInfor getT3() {
            return T3;
        }

        public void setT3(T3ProductsInfor t3) {
            T3 = t3;
        }

        public K2ProductsInfor getK2() {
            return K2;
        }

        public void setK2(K2ProductsInfor k2) {
            K2 = k2;
        }

    }
}
