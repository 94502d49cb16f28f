package com.wc.ads;

import android.text.TextUtils;

import com.privonor.ads.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdQueue {
    public static final Map<String, List<String>> usedIdsByType = new HashMap<>();
    public static final List<String> recentIds = new ArrayList<>();
    public final List<AdItem> allItems = new ArrayList<>();
    public final List<AdItem> activeItems = new ArrayList<>();
    public String currentId = "";

    public synchronized void loadConfig(String requestId, String adType) {
        try {
            if (TextUtils.isEmpty(requestId)) return;
            String id = pickId(requestId, adType);
            if (!TextUtils.isEmpty(currentId) && currentId.equals(id)) return;
            List<AdItem> newItems = new ArrayList<>();
            String[] splits = id.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (splits != null && splits.length > 0) {
                for (String itemString : splits) {
                    try {
                        String[] parts = itemString.split(StringDecoder.decode(new byte[]{-122}, new byte[]{-68, -75, 102, -125, 4, 59, -61, 33}));
                        AdItem item = new AdItem(parts[0], Integer.parseInt(parts[1].trim()));
                        newItems.add(item);
                        if (parts.length > 2) { // 数量
                            String tmpCount = parts[2].trim();
                            if (!TextUtils.isEmpty(tmpCount)) {
                                int count = Integer.parseInt(tmpCount);
                                if (count <= 0) count = 1;
                                item.count = count;
                            }
                        }
                        if (parts.length > 3) { // 价格
                            String tmpPrice = parts[3].trim();
                            if (!TextUtils.isEmpty(tmpPrice)) {
                                item.price = Integer.parseInt(tmpPrice);
                            }
                        }
                        if (parts.length > 4) { // 自定义超时
                            String tmpTimeout = parts[4].trim();
                            if (!TextUtils.isEmpty(tmpTimeout)) {
                                item.timeout = Integer.parseInt(tmpTimeout);
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }

            if (newItems.size() > 0) {
                currentId = id;
                // 确保相对原子性
                synchronized (this) {
                    allItems.clear();
                    allItems.addAll(newItems);
                    activeItems.clear();
                    activeItems.addAll(newItems);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void removeTypes(int... types) {
        if (types.length <= 0) return;
        List<AdItem> newItems = new ArrayList<>();
        synchronized (this) {
            if (allItems.size() <= 0) return;
            for (AdItem configItem : allItems) {
                boolean remove = false;
                for (int type : types) {
                    if (configItem.type == type) {
                        remove = true;
                        break;
                    }
                }
                if (!remove) newItems.add(configItem);
            }
            // 确保相对原子性
            synchronized (this) {
                allItems.clear();
                allItems.addAll(newItems);
                activeItems.clear();
                activeItems.addAll(newItems);
            }
        }
    }

    public static synchronized String pickId(String preConfig, String adType) {
        try {
            if (TextUtils.isEmpty(preConfig) || TextUtils.isEmpty(adType)) return preConfig;
            if (recentIds.size() > 0 && recentIds.contains(preConfig)) {
                if (usedIdsByType.containsKey(adType)) {
                    List<String> usedList = usedIdsByType.get(adType);
                    if (usedList != null && usedList.size() > 0) {
                        usedList.remove(preConfig);
                        int lastIndex = usedList.size();
                        if (lastIndex >= 1) {
                            String lastId = usedList.get(lastIndex - 1);
                            if (!TextUtils.isEmpty(lastId)) {
                                return lastId;
                            }
                        }
                    }
                }
            }
            List<String> usedList = usedIdsByType.get(adType);
            if (usedList == null) {
                usedList = new ArrayList<>();
            }
            if (!usedList.contains(preConfig)) {
                usedList.add(preConfig);
            }
            // 更新使用ID
            usedIdsByType.put(adType, usedList);
        } catch (Throwable ignored) {
        }
        return preConfig;
    }

    public synchronized List<AdItem> getActiveItems() {
        List<AdItem> newItems = new ArrayList<>();
        if (activeItems.size() > 0) newItems.addAll(activeItems);
        return newItems;
    }

    /**
     * 取当前
     */
    public String getCurrentId() {
        return currentId == null ? "" : currentId;
    }

    public void loadFromString(String configString) {
        loadConfig(configString, "");
    }

    public synchronized AdItem nextItem() {
        AdItem itemObj = null;
        try {
            if (allItems.size() <= 0) return itemObj;
            itemObj = allItems.remove(0);
            allItems.add(itemObj);
        } catch (Throwable ignored) {
        }
        return itemObj;
    }

    /**
     * 取一种类型的
     */
    public synchronized List<AdItem> getItemsByType(int type) {
        List<AdItem> result = new ArrayList<>();

        if (activeItems.size() <= 0) return result;
        for (AdItem it : activeItems) {
            if (it.type == type) result.add(it);
        }
        return result;
    }

    /**
     * 广告项
     */
    public static class AdItem {
        public String id;
        public int type;
        public int count = 1;
        public int price = 0;
        public int timeout = 0;

        public AdItem(String id, int type) {
            this.id = id;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AdItem adItem = (AdItem) o;
            return type == adItem.type && count == adItem.count && price == adItem.price && timeout == adItem.timeout && Objects.equals(this.id, adItem.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, type, count, price, timeout);
        }
    }
}
