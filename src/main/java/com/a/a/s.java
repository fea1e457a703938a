package com.a.a;

public interface s {
    void a(l lVar);
}
