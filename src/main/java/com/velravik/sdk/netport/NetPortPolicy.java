/*
 * Picks the next port to test from a candidate list; each enum constant carries a numeric code
 * that select switches on. Before any policy applies, an empty list gives ERROR_PORT, a
 * one-element list gives that element, and a list that still holds the request's own port gives
 * that port. The optimized policy reorders the caller's list in place from cached usable and
 * failed ports, then takes the first entry.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.Random;

public enum NetPortPolicy {
  /**
   * 端口选择策略
   * 顺序
   */
  Sequence(0),
  /**
   * 随机
   */
  Random(1),
  /**
   * 优化型
   * 查询缓存记录，优化端口获取顺序
   */
  Optimized(2);

  private final int mNumPolicy;
  /**
   * Created on the first random pick and then kept on the constant, so every task using Random
   * shares it.
   */
  private Random mRandom;

  NetPortPolicy(int policy) {
    mNumPolicy = policy;
  }

  public int select(String ssid, List<Integer> list, int orginalPort) {
    if (isListEmpty(list)) return NetportConstant.ERROR_PORT;
    if (list.size() == 1) {
      return list.get(0);
    } else if (list.indexOf(orginalPort) != -1) {
      return orginalPort;
    }

    switch (mNumPolicy) {
      case 0:
        return sequenceSelect(ssid, list);
      case 1:
        return randomSelect(ssid, list);
      case 2:
        return optimizedSelect(ssid, list);
    }
    return sequenceSelect(ssid, list);
  }

  /**
   * 历史可以使用失败的端口要放在后面，放在当前list 的末尾，
   * 可以使用的端口放在当前list的最前面
   */
  private int optimizedSelect(String ssid, List<Integer> list) {
    NetPortCache instance = NetPortCache.get();
    List<Integer> testedPorts = sort(list, instance.getUsablePorts(ssid), instance.getFailedPorts(ssid));
    return sequenceSelect(ssid, testedPorts);
  }

  /**
   * Changes and returns the given list. Failed ports move to the end in failedList order, then
   * usable ports move to the front, so the last usable one ends up first. Example: [9080, 80,
   * 9051] with failed [9080] and usable [9051] becomes [80, 9051, 9080], then [9051, 80, 9080].
   */
  private List<Integer> sort(List<Integer> toSortedList, List<Integer> curCacheList, List<Integer> failedList) {
    if(isListEmpty(toSortedList)) return toSortedList;

    if (!isListEmpty(failedList)) {
      for (int port : failedList) {
        int index = toSortedList.indexOf(port);
        if (index != -1) {
          toSortedList.remove(index);
          toSortedList.add(port);
        }
      }
    }

    if (!isListEmpty(curCacheList)) {
      for (int port : curCacheList) {
        int index = toSortedList.indexOf(port);
        if (index != -1) {
          toSortedList.remove(index);
          toSortedList.add(0, port);/* 移动至首位，再发起测试*/
        }
      }
    }

    return toSortedList;
  }

  private boolean isListEmpty(List list) {
    return NetPortUtil.isListEmpty(list);
  }

  private int randomSelect(String ssid, List<Integer> list) {
    if (mRandom == null) mRandom = new Random();
    int i = mRandom.nextInt(list.size());
    return list.get(i);
  }

  private int sequenceSelect(String ssid, List<Integer> list) {
    if (list == null || list.isEmpty()) return NetportConstant.ERROR_PORT;
    return list.get(0);
  }
}
