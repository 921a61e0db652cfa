/*
 * Stand-in for the Bluetooth ticket printers (Zebra ZPL, 58 mm ESC/POS) that the app prints to, for the
 * start and the tests: a Robolectric shadow of BluetoothDevice whose serial (RFCOMM) sockets take the
 * bytes that the app sends. pair() pairs a printer with this device; a printer paired as not secure
 * refuses the secure socket, and an address with no printer refuses both. received() holds each write
 * that reached a printer, in order.
 */
package com.lanviro.cashier.start;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothDevice.class)
public class BluetoothPrinter extends ShadowBluetoothDevice {
    private static final Map<String, List<byte[]>> RECEIVED = new LinkedHashMap<>();
    private static final Set<String> SECURE = new LinkedHashSet<>();

    @RealObject private BluetoothDevice device;

    public static synchronized BluetoothDevice pair(String address, String name, boolean secure) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice(address);
        shadowOf(printer).setName(name);
        RECEIVED.put(address, new CopyOnWriteArrayList<>());
        if (secure) SECURE.add(address);
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        if (adapter.getBondedDevices() != null) paired.addAll(adapter.getBondedDevices());
        paired.add(printer);
        shadowOf(adapter).setBondedDevices(paired);
        return printer;
    }

    public static synchronized Map<String, List<byte[]>> received() {
        return new LinkedHashMap<>(RECEIVED);
    }

    @Implementation
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return socket(true);
    }

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return socket(false);
    }

    private BluetoothSocket socket(boolean secure) throws IOException {
        List<byte[]> printer;
        boolean refuses;
        synchronized (BluetoothPrinter.class) {
            printer = RECEIVED.get(device.getAddress());
            refuses = printer == null || secure && !SECURE.contains(device.getAddress());
        }
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        shadow.setOutputStream(new PipedOutputStream() {
            @Override public void write(byte[] bytes, int offset, int length) {
                printer.add(Arrays.copyOfRange(bytes, offset, offset + length));
            }
            @Override public void write(int value) {
                write(new byte[] { (byte) value }, 0, 1);
            }
            @Override public void flush() {}
        });
        if (refuses) {
            // A closed socket's connect throws this exception.
            shadow.setConnectException(new IOException("read failed, socket might closed or timeout, read ret: -1"));
            socket.close();
        }
        return socket;
    }
}
