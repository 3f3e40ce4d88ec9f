/*
 * Holds two fixed JSON texts as public string constants, each wrapped in the same envelope of a
 * string code, a message and a data object. Nothing here parses or builds them, so whatever reads
 * the constants must parse them itself. Both describe goods under goodsCommonid 104614 and storeId
 * 1.
 */
package com.weldabex.qdjy.taobao.model;

/**
 * Demo class
 */
public class Contract {
    /**
     * A goods-common record whose data mixes plain values with nested encodings. couponList is a
     * real JSON array of two entries: totalPrice 50.00 with subtractPrice 20.00, and totalPrice
     * 100.00 with subtractPrice 50.00. specName and specValue are JSON objects stored as string
     * values, because each escaped quote in the source becomes an escaped quote inside the JSON
     * text. A parser therefore returns a string that must be parsed a second time. Both use the
     * keys 17, 33 and 34, and specValue maps each key to an array of options. imageList is one
     * comma-separated string, goodsBody is an HTML fragment of img tags, and code is the string
     * "200", not a number.
     */
    public static final String str = "{" +
            "\"code\":\"200\"," +
            "\"message\":\"success\"," +
            "\"data\":{" +
            "\"goodsCommonid\":104614," +
            "\"goodsName\":\"11 \u9ed1\u8272/m/2015\"," +
            "\"isTransportFree\":1," +
            "\"storeFreePrice\":1000.00," +
            "\"couponList\":[" +
            "{" +
            "\"storeId\":1," +
            "\"totalPrice\":50.00," +
            "\"subtractPrice\":20.00" +
            "}," +
            "{" +
            "\"storeId\":1," +
            "\"totalPrice\":100.00," +
            "\"subtractPrice\":50.00" +
            "}" +
            "]," +
            "\"gcName\":\"\u793a\u4f8b\u54c1\u724c/3C\u6570\u7801/\u667a\u80fd\u4ea7\u54c1\"," +
            "\"goodsPromotionType\":3," +
            "\"storeId\":1," +
            "\"storeName\":\"\u793a\u4f8b\u5e97\u94fa\"," +
            "\"specName\":\"{\\\"17\\\":\\\"\u989c\u8272\\\",\\\"33\\\":\\\"\u5176\u4ed6\\\",\\\"34\\\":\\\"\u89c4\u683c\\\"}\"," +
            "\"specValue\":\"{\\\"17\\\":[\\\"\u7ea2\u8272\\\",\\\"\u9ed1\u8272\\\",\\\"\u7d2b\u8272\\\"],\\\"33\\\":[\\\"m\\\",\\\"l\\\"],\\\"34\\\":[\\\"2015\\\",\\\"2016\\\"]}\"," +
            "\"typeId\":33," +
            "\"goodsImage\":\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830172751/f2eb259e-d16f-4991-8c8d-547fd604d1df.jpg\"," +
            "\"imageList\":\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830172751/f2eb259e-d16f-4991-8c8d-547fd604d1df.jpg,http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173311/2552e3f7-9112-4c05-ae9c-41b1c29303ad.jpg,http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173311/42b57865-55d7-4dcf-af30-05b325965d6d.jpg,http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173311/376e9baa-2a9b-421c-9e1e-e31f36fcecfb.jpg,http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173311/d24bd2f6-de6f-42a8-8d1e-f2b3a4cacca7.jpg\"," +
            "\"goodsBody\":\"<img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173217/0fc6ad33-ecd1-40ca-8273-e2f50a1fc338.jpg\\\" alt=\\\"\\\" /><img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173245/570b03fb-3300-459d-bd1b-aa39a1dc4d58.jpg\\\" alt=\\\"\\\" /><img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173245/eac0169d-1cc2-4af1-aecc-3b992db7b021.jpg\\\" alt=\\\"\\\" /><img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173245/b0d99074-f3f4-4f75-a482-9d5da54982a5.jpg\\\" alt=\\\"\\\" /><img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173245/e2528c12-97dd-4f99-af71-9bca450538b7.jpg\\\" alt=\\\"\\\" /><img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173245/2764e016-9332-457b-b1d3-064ea8fa976e.jpg\\\" alt=\\\"\\\" /><img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173245/124b44d2-e0b3-45e9-be0f-14872356bcda.jpg\\\" alt=\\\"\\\" /><img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173245/66423763-a824-4218-801b-99ca3caa4614.jpg\\\" alt=\\\"\\\" /><img src=\\\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830173245/da3c1b4f-e592-4a58-ace6-082750ecbfc8.jpg\\\" alt=\\\"\\\" />\"," +
            "\"goodsState\":1," +
            "\"goodsSelltime\":1472550018000," +
            "\"goodsPrice\":0.01," +
            "\"goodsMarketprice\":0.01," +
            "\"goodsPromotionPrice\":0.01," +
            "\"isOwnShop\":1," +
            "\"goodsClick\":0," +
            "\"goodsSalenum\":67," +
            "\"goodsCollect\":0," +
            "\"goodsStorage\":533," +
            "\"favState\":0," +
            "\"evaluateNum\":2" +
            "}" +
            "}";

    /**
     * A single-goods record, goodsId 114678, under the same goodsCommonid as str. Its
     * goodsSpecValue is one slash-joined choice from each specValue array in str, in key order 17,
     * 33, 34: the third entry under 17, "l" under 33 and "2016" under 34. The same text ends
     * goodsName after its "11 " prefix. Unlike str it is flat, with no coupon list and no nested
     * JSON strings, and it has goodsPromotionPrice 0.00 with goodsPromotionType 0.
     */
    public static final String strSign = "{" +
            "\"code\":\"200\"," +
            "\"message\":\"success\"," +
            "\"data\":{" +
            "\"goodsId\":114678," +
            "\"storeCouponStatus\":1," +
            "\"goodsCommonid\":104614," +
            "\"goodsName\":\"11 \u7d2b\u8272/l/2016\"," +
            "\"isTransportFree\":0," +
            "\"storeId\":1," +
            "\"storeName\":\"\u793a\u4f8b\u5e97\u94fa\"," +
            "\"gcId\":1448," +
            "\"goodsPurchasnum\":0," +
            "\"goodsPrice\":0.02," +
            "\"goodsPromotionPrice\":0.00," +
            "\"goodsPromotionType\":0," +
            "\"goodsMarketprice\":0.01," +
            "\"goodsClick\":0," +
            "\"goodsSalenum\":4," +
            "\"goodsCollect\":0," +
            "\"goodsStorage\":46," +
            "\"goodsImage\":\"http://img.demo-shop.example/goods-imgs/store/39store/goods/20160830172751/f2eb259e-d16f-4991-8c8d-547fd604d1df.jpg\"," +
            "\"goodsState\":1," +
            "\"isOwnShop\":1," +
            "\"goodsWeight\":20.00," +
            "\"favState\":0," +
            "\"goodsSpecValue\":\"\u7d2b\u8272/l/2016\"" +
            "}" +
            "}";
}
